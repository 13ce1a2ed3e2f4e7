package cib.util.msg;

import java.io.Serializable;

/**
 * Base of the messages a {@link MsgHandler} sends; subclasses carry the data.
 */
public class Msg implements Serializable
{
  /**
   * A fixed serialVersionUID keeps serialized messages compatible while the class is unchanged.
   */
  private static final long serialVersionUID= 0L;
}
