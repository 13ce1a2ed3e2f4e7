package cib.util.msg;

/**
 * Receives the messages a {@link MsgHandler} was registered for.
 */
public interface MsgReactor
{
  /**
   * @param m        The message received.
   * @param context  The context given when the reactor was registered.
   */
  void notify(Msg m, Object context);
}
