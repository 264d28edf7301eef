/*
 * Prints a hard-coded version string to standard output, ignoring any arguments.
 */
package air.com.ys100.stumobile;

public class GetVersionCode {
	public static void main(String[] args) {
		
		String AIR_VERSION = "2.5.8";
		
		System.out.println(AIR_VERSION);
	}
}
