// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the address book: organisations, their contacts and each user's favourites, from
// contacts.json.
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * contacts.json holds "organizations", "contacts" and "favorites" (login USER_ID → array of contact USER_IDs).
 * orgContact answers the organisations at and below the user's ORG_CODE (type 1); when that is the user's own
 * organisation alone, it answers that organisation's contacts instead (type 2). copyBookFav and removeBookFav
 * change the stored favourites, which getBookFavList then reflects.
 */
public final class ContactEndpoints implements Endpoints {

    public static final String CONTACTS = "contacts.json";

    @Override
    public void register(Registry registry) {
        registry.uses(CONTACTS);
        registry.p("orgContact", ContactEndpoints::orgContact);
        registry.p("orgContact2", ContactEndpoints::orgContact2);
        registry.p("getBookFavList", ContactEndpoints::favoriteList);
        registry.p("copyBookFav", ContactEndpoints::addFavorite);
        registry.p("removeBookFav", ContactEndpoints::removeFavorite);
    }

    /** orgCode (the user's ORG_CODE), user_name: the organisations the user sees, or the contacts of the one. */
    static Reply orgContact(Call call) {
        String orgCode = call.param("orgCode", "");
        JsonArray organizations = new JsonArray();
        for (JsonElement e : book(call).getAsJsonArray("organizations")) {
            String code = ServerData.str(e.getAsJsonObject(), "ORG_CODE");
            if (!orgCode.isEmpty() && code != null && code.startsWith(orgCode)) {
                organizations.add(e.deepCopy());
            }
        }
        if (organizations.size() == 1) {
            return Reply.ok(contactsOf(call, orgCode)).with("type", 2);
        }
        return Reply.ok(organizations).with("type", 1);
    }

    /** orgCode: the contacts of that organisation. */
    static Reply orgContact2(Call call) {
        return Reply.ok(contactsOf(call, call.param("orgCode", "")));
    }

    /** login_user_id: that user's favourite contacts. */
    static Reply favoriteList(Call call) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : favoritesOf(call, loginUserId(call))) {
            JsonObject contact = contact(call, id.getAsString());
            if (contact != null) {
                rows.add(contact);
            }
        }
        return Reply.ok(rows);
    }

    /** coll_user_id (a contact), login_user_id: adds the contact to the user's favourites. */
    static Reply addFavorite(Call call) {
        String contactId = call.param("coll_user_id");
        if (contact(call, contactId) == null) {
            return Reply.badRequest("联系人不存在");
        }
        JsonArray favorites = favoritesOf(call, loginUserId(call));
        if (indexOf(favorites, contactId) < 0) {
            favorites.add(contactId);
        }
        return Reply.ok();
    }

    /** coll_user_id, login_user_id: removes the contact from the user's favourites. */
    static Reply removeFavorite(Call call) {
        JsonArray favorites = favoritesOf(call, loginUserId(call));
        int index = indexOf(favorites, call.param("coll_user_id"));
        if (index >= 0) {
            favorites.remove(index);
        }
        return Reply.ok();
    }

    private static JsonObject book(Call call) {
        return call.data().object(CONTACTS);
    }

    private static String loginUserId(Call call) {
        return call.param("login_user_id", call.userId());
    }

    /** The stored favourites of a user (created empty on first use). */
    private static JsonArray favoritesOf(Call call, String userId) {
        JsonObject all = book(call).getAsJsonObject("favorites");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    private static JsonArray contactsOf(Call call, String orgCode) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : book(call).getAsJsonArray("contacts")) {
            if (orgCode.equals(ServerData.str(e.getAsJsonObject(), "ORG_CODE"))) {
                rows.add(withOrgName(call, e.getAsJsonObject()));
            }
        }
        return rows;
    }

    /** A copy of the contact row with its organisation's name, or null when there is no such contact. */
    private static JsonObject contact(Call call, String userId) {
        JsonObject row = ServerData.find(book(call).getAsJsonArray("contacts"), "USER_ID", userId);
        return row == null ? null : withOrgName(call, row);
    }

    private static JsonObject withOrgName(Call call, JsonObject contact) {
        JsonObject row = contact.deepCopy();
        JsonObject org = ServerData.find(book(call).getAsJsonArray("organizations"), "ORG_CODE",
                ServerData.str(contact, "ORG_CODE"));
        row.addProperty("ORG_NAME", org == null ? "" : ServerData.str(org, "ORG_NAME"));
        return row;
    }

    private static int indexOf(JsonArray ids, String id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
