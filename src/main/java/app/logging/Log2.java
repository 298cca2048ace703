/*
 * Static log, warn and error methods that take a message and do nothing with it.
 */
package app.logging;

public class Log2 {
    public static void log(String msg) {
    }

    public static void warn(String msg) {
    }

    public static void error(String msg) {
    }
}
