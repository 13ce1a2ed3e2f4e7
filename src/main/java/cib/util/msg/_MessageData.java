package cib.util.msg;

/**
 * A registered reactor with its context; two are equal when they hold the same reactor and equal
 * contexts, so a reactor is notified once per message.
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

  public boolean equals(Object obj)
  {
    if (!(obj instanceof _MessageData)) {
      return false;
    }
    _MessageData data= (_MessageData)obj;
    // The reactor is compared by identity and the context by equals, matching hashCode below.
    return m_reactor == data.m_reactor
      && (m_context == null ? data.m_context == null : m_context.equals(data.m_context));
  }

  public int hashCode()
  {
    // identityHashCode agrees with the == test on the reactor. A null context hashes as 0.
    return System.identityHashCode(m_reactor) ^ (m_context == null ? 0 : m_context.hashCode());
  }
}
