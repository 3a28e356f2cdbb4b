package ir.telvovio.besharatnia;

/**
 * The small tier: Pro2's purchase screen with its own SKU. A purchase sets pay1 only.
 */
public class Pro1 extends Pro2 {
	public Pro1() {
		SKU_PREMIUM = "tafsiralmizan1";
		ProMODE = "pay1";
	}
}
