package cib.util;

/**
 * Debug output, written to standard error.
 */
public class Dbg
{
  /**
   * Writes the line to standard error followed by a line separator.
   */
  public static void println(String s)
  {
    System.err.println(s);
  }

  /**
   * Prints the line behind the class of the object that writes it.
   */
  public static void println(Object o, String s)
  {
    // Throws NullPointerException when o is null, because getClass is called before anything is
    // printed.
    println(o.getClass().getName() + ": " + s);
  }

  public static void println(Throwable t)
  {
    // printStackTrace also writes to standard error, so it interleaves with the lines from
    // println.
    t.printStackTrace();
  }
}
