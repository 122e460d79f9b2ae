#!/bin/bash
# Runs a command beside the stand-in server (stubs/server.py): makes a self-signed certificate for the
# three server names and a trust store for the tests, starts the server, runs the command, stops the server.
set -e
cd "$(dirname "$0")/.."
state=target/stub
mkdir -p $state
rm -f $state/mensagens.txt target/stub-trust.p12
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=backoffice.prepaid.example \
    -addext "subjectAltName=DNS:backoffice.prepaid.example,DNS:service.example,DNS:server.example" \
    -keyout $state/key.pem -out $state/cert.pem 2>/dev/null
keytool -importcert -noprompt -alias stub -file $state/cert.pem -keystore target/stub-trust.p12 \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
python3 stubs/server.py $state &
pid=$!
trap 'kill $pid' EXIT
for i in $(seq 100); do (echo > /dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.1; done
"$@"
