/*
 * Wraps a boolean in an object so one flag can be shared and changed.
 */
package ma.casanet.siam;

class MutableBoolean {
	public boolean value = true;
	public MutableBoolean(boolean b) {
		value = b;
	}
}
