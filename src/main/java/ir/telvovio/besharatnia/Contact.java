package ir.telvovio.besharatnia;

/**
 * One item of the database: its id, title and text.
 */
public class Contact {
	private int id;
	private String title;
	private String text;

	public Contact(int id, String title, String text) {
		this.id = id;
		this.title = title;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}
}
