/*
 * Keeps the card whose data the screens show, in one static field shared by all of them. load
 * fills the field lazily from index 0 of the login reply's "cartoes" array. A new login resets it
 * through DeviceInfo.save, so the first card is picked again.
 */
package br.com.normevo.finalstepcard;

import org.json.JSONObject;

/**
 * ## Cartão selecionado: o escolhido pelo usuário ou, sem escolha, o primeiro do login.
 */

class CardStorage {
    private static JSONObject card;

    static JSONObject load() {
        // Null means no card has been chosen since the last login.
        if (card == null) {
            store(0);
        }
        return card;
    }

    static void saveCard(JSONObject selected) {
        card = selected;
    }

    static void store(int index) {
        card = DeviceInfo.getCardData().optJSONArray("cartoes").optJSONObject(index);
    }
}
