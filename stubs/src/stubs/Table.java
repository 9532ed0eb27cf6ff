// Replacement for the app's back-end server (AndroidV1/*.ashx), for tests and local runs; data in memory.
package stubs;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** One table of records kept as JsonObjects, keyed by the integer field idKey; ids start at 1. */
class Table {
	final String idKey;
	private final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
	private int nextId = 1;

	Table(String idKey) {
		this.idKey = idKey;
	}

	/** Stores the record under a new id, whatever id it carried. */
	JsonObject insert(JsonObject r) {
		r.addProperty(idKey, nextId);
		rows.put(nextId++, r);
		return r;
	}

	/** Stores the record under the id it carries (for data loaded from the data file). */
	JsonObject load(JsonObject r) {
		int id = r.get(idKey).getAsInt();
		rows.put(id, r);
		nextId = Math.max(nextId, id + 1);
		return r;
	}

	JsonObject find(Integer id) {
		return id == null ? null : rows.get(id);
	}

	/** Replaces the stored record with r; null when r's id is not stored. */
	JsonObject update(JsonObject r) {
		Integer id = idOf(r);
		if (id == null || !rows.containsKey(id)) return null;
		rows.put(id, r);
		return r;
	}

	/** Removes the record with r's id and returns it; null when not stored. */
	JsonObject delete(JsonObject r) {
		Integer id = idOf(r);
		return id == null ? null : rows.remove(id);
	}

	/** Matching records in id order. */
	List<JsonObject> filter(Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : rows.values()) if (p.test(r)) out.add(r);
		return out;
	}

	Integer idOf(JsonObject r) {
		try {
			return r.has(idKey) && !r.get(idKey).isJsonNull() ? r.get(idKey).getAsInt() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
