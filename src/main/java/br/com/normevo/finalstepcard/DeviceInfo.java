/*
 * Holds the session in static fields. These are the parsed login reply, the user, the password and
 * the IMEI, read by every screen after login. Saving a new reply also clears the chosen card.
 */
package br.com.normevo.finalstepcard;

import org.json.JSONObject;

/**
 * ## Dados da sessão: a resposta do login e o usuário, a senha e o IMEI do aparelho.
 */

class DeviceInfo {
    private static JSONObject reply;
    private static String username, password, imei;

    static void save(JSONObject result) {
        // Nothing here copies the object, so later changes to it are seen by every reader.
        reply = result;
        // Clearing the card makes the next CardStorage.load read the first card of this reply
        // instead of a card from an earlier login.
        CardStorage.saveCard(null);
    }

    static JSONObject load() {
        return reply;
    }

    static JSONObject getCardData() {
        // This throws a NullPointerException if save has not been called. A reply without "result"
        // gives null.
        return reply.optJSONObject("result");
    }

    static void saveName(String name) {
        username = name;
    }

    static void savePassword(String pass) {
        password = pass;
    }

    static void saveImei(String deviceId) {
        imei = deviceId;
    }

    static String getUsername() {
        return username;
    }

    static String getPassword() {
        return password;
    }

    static String getImei() {
        return imei;
    }
}
