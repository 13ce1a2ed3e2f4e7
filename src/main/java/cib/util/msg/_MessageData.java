package cib.util.msg;

/**
 * A registered reactor with its context.
 */
class _MessageData
{
  private MsgReactor m_reactor;
  private Object m_context;

  _MessageData(MsgReactor reactor, Object context)
  {
    m_reactor= reactor;
    m_context= context;
  }

  MsgReactor getReactor()
  {
    return m_reactor;
  }

  Object getContext()
  {
    return m_context;
  }
}
