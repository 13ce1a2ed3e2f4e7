package cib.util.msg;

/**
 * Given to the reactors of a {@link MsgHandler} when its connection breaks; never sent.
 */
public class MsgBrokenConnection extends Msg
{
  /**
   * Carries no data; the type alone signals the broken connection.
   */
  private static final long serialVersionUID= 0L;
}
