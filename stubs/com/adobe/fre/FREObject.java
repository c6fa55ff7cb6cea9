// Plain stand-in of the Adobe AIR runtime's Java API: one ActionScript value. A getter of the
// wrong type throws, as the runtime does.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public String getAsString() {
		return as(String.class);
	}

	public int getAsInt() {
		return as(Integer.class);
	}

	public boolean getAsBool() {
		return as(Boolean.class);
	}

	private <T> T as(Class<T> type) {
		if (!type.isInstance(value)) throw new IllegalStateException("type mismatch: " + value + " is not " + type.getSimpleName());
		return type.cast(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
