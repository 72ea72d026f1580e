package weltaria.pmaserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Minimal JSON: objects as LinkedHashMap, arrays as List, numbers as Long or Double. */
final class Json {

	private final String s;
	private int i;

	private Json(String s) { this.s = s; }

	static Object parse(String text) {
		Json p = new Json(text);
		p.ws();
		Object value = p.value();
		p.ws();
		if (p.i != text.length()) throw new IllegalArgumentException("trailing text at " + p.i);
		return value;
	}

	private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

	private Object value() {
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<>();
			i++; ws();
			if (s.charAt(i) == '}') { i++; return map; }
			while (true) {
				ws(); String key = string(); ws(); expect(':'); ws();
				map.put(key, value()); ws();
				if (s.charAt(i) == ',') { i++; continue; }
				expect('}'); return map;
			}
		}
		if (c == '[') {
			List<Object> list = new ArrayList<>();
			i++; ws();
			if (s.charAt(i) == ']') { i++; return list; }
			while (true) {
				ws(); list.add(value()); ws();
				if (s.charAt(i) == ',') { i++; continue; }
				expect(']'); return list;
			}
		}
		if (c == '"') return string();
		if (s.startsWith("true", i)) { i += 4; return true; }
		if (s.startsWith("false", i)) { i += 5; return false; }
		if (s.startsWith("null", i)) { i += 4; return null; }
		int start = i;
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
		String number = s.substring(start, i);
		if (number.isEmpty()) throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
		if (number.contains(".") || number.contains("e") || number.contains("E")) return Double.parseDouble(number);
		return Long.parseLong(number);
	}

	private void expect(char c) {
		if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected '" + c + "' at " + i);
		i++;
	}

	private String string() {
		expect('"');
		StringBuilder b = new StringBuilder();
		while (true) {
			char c = s.charAt(i++);
			if (c == '"') return b.toString();
			if (c != '\\') { b.append(c); continue; }
			char e = s.charAt(i++);
			switch (e) {
				case 'n': b.append('\n'); break;
				case 't': b.append('\t'); break;
				case 'r': b.append('\r'); break;
				case 'b': b.append('\b'); break;
				case 'f': b.append('\f'); break;
				case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
				default: b.append(e);
			}
		}
	}

	static String write(Object value) {
		StringBuilder b = new StringBuilder();
		write(b, value);
		return b.toString();
	}

	private static void write(StringBuilder b, Object value) {
		if (value == null) b.append("null");
		else if (value instanceof String) quote(b, (String) value);
		else if (value instanceof Number || value instanceof Boolean) b.append(value);
		else if (value instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (!first) b.append(',');
				first = false;
				quote(b, String.valueOf(entry.getKey()));
				b.append(':');
				write(b, entry.getValue());
			}
			b.append('}');
		} else if (value instanceof Iterable) {
			b.append('[');
			boolean first = true;
			for (Object item : (Iterable<?>) value) {
				if (!first) b.append(',');
				first = false;
				write(b, item);
			}
			b.append(']');
		} else quote(b, value.toString());
	}

	private static void quote(StringBuilder b, String s) {
		b.append('"');
		for (char c : s.toCharArray()) {
			switch (c) {
				case '"': b.append("\\\""); break;
				case '\\': b.append("\\\\"); break;
				case '\n': b.append("\\n"); break;
				case '\r': b.append("\\r"); break;
				case '\t': b.append("\\t"); break;
				default:
					if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
					else b.append(c);
			}
		}
		b.append('"');
	}

	/** Builds an object from alternating keys and values. */
	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int k = 0; k < keysAndValues.length; k += 2) map.put((String) keysAndValues[k], keysAndValues[k + 1]);
		return map;
	}
}
