/*
 * Checked exception that carries only a message and no cause.
 */
package jaltalio;

/**
 * Exception that represents abnormal exit of the differencing process.
 */
public class DiffException extends Exception {
	public DiffException(String message) {
		super(message);
	}
}
