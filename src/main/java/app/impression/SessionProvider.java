/*
 * Gives access to a Session; implementations decide how it is obtained.
 */
package app.impression;

public interface SessionProvider {
    Session getSession();
}
