#!/usr/bin/env python3
"""Stand-in for the app's three HTTPS servers (backoffice login, boleto service, contact message),
which can't be reached here. It serves them on 127.0.0.1:443 from data.json, computing each answer
from the request: python3 stubs/server.py STATE_DIR (STATE_DIR holds cert.pem and key.pem, and
receives mensagens.txt with the messages sent)."""
import datetime, json, os, ssl, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
STATE = sys.argv[1]
USERS = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))["users"]
WRONG_USER = "Usuário ou senha inválidos"


def find_user(q):
    return next((u for u in USERS if u["username"] == q.get("username")
                 and u["password"] == q.get("password")), None)


def reply(error, messages="", result=None):
    return {"error": "true" if error else "false", "messages": messages, "result": result}


def login(q, user):
    cards = [{k: c[k] for k in ("numero_cartao", "nome_embossado", "id_conta", "id_conta_dv", "saldo", "extrato")}
             for c in user["cartoes"]]
    return reply(False, result={"id_account": user["id_account"],
                                "cartao": {"nome": user["nome"], "sobrenome": user["sobrenome"]},
                                "cartoes": cards})


def mod10(digits):
    total = 0
    for i, d in enumerate(reversed(digits)):
        n = int(d) * (2 if i % 2 == 0 else 1)
        total += n // 10 + n % 10
    return str((10 - total % 10) % 10)


def mod11(digits):
    total = sum(int(d) * (2 + i % 8) for i, d in enumerate(reversed(digits)))
    dv = 11 - total % 11
    return "1" if dv in (0, 1, 10, 11) else str(dv)


def boleto(q, user):
    if not q.get("imei"):
        return reply(True, "Aparelho não identificado")
    card = next((c for c in user["cartoes"] if c["id_conta"] + c["id_conta_dv"] == q.get("account_id")), None)
    if card is None:
        return reply(True, "Conta não encontrada")
    if not q.get("valor", "").isdigit() or int(q["valor"]) < 10:
        return reply(True, "Valor inválido")
    cents = int(q["valor"]) * 100
    due = datetime.date.today() + datetime.timedelta(days=3)
    factor = (due - datetime.date(1997, 10, 7)).days % 9000 + 1000
    free = (q["account_id"] + user["id_account"]).zfill(25)[-25:]
    body = "0019" + str(factor) + str(cents).zfill(10) + free
    barcode = body[:4] + mod11(body) + body[4:]
    fields = [barcode[:4] + barcode[19:24], barcode[24:34], barcode[34:44]]
    line = " ".join(f[:5] + "." + f[5:] + mod10(f) for f in fields) + " " + barcode[4] + " " + barcode[5:19]
    return reply(False, result={
        "codigo_barra": barcode, "linha_digitavel": line, "valor": q["valor"],
        "valor_formatado": "R$ " + "{:,}".format(cents // 100).replace(",", ".") + ",%02d" % (cents % 100),
        "vencimento": due.strftime("%d/%m/%Y"), "local_pagamento": "Pagável em qualquer banco até o vencimento",
        "cedente": "Final Step Card - conta " + q["account_id"], "nome": user["nome"] + " " + user["sobrenome"]})


def message(q, user):
    if not q.get("mensagem"):
        return reply(True, "Mensagem vazia")
    with open(os.path.join(STATE, "mensagens.txt"), "a", encoding="utf-8") as f:
        f.write("%s\t%s\t%s\n" % (user["username"], q.get("assunto", ""), q["mensagem"]))
    return reply(False)


ROUTES = {"/mobile.saldo_extrato.multiplos": login, "/mobile.linha_digitavel": boleto, "/mobile.contato": message}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def do_GET(self):
        url = urlsplit(self.path)
        route = ROUTES.get(url.path)
        if route is None:
            self.send_error(404)
            return
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        user = find_user(q)
        body = json.dumps(route(q, user) if user else reply(True, WRONG_USER)).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(os.path.join(STATE, "cert.pem"), os.path.join(STATE, "key.pem"))
server = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
