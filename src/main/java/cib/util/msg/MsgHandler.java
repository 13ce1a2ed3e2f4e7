package cib.util.msg;

import cib.util.Dbg;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Implementation of the <em>publish-subscribe
 * pattern</em>. On the server side of the client-server-relation
 * there must be one $MsgHandler$ for every client.
 */
public class MsgHandler extends Thread
{
  /**
   * Every handler built and not yet closed or broken. The constructor adds it; close() and
   * handleBrokenConnection() remove it.
   */
  private static Set s_allHandlers= Collections.synchronizedSet(new HashSet());
  private volatile Boolean m_connectionBroken= Boolean.TRUE;

  /**
   * Lets a message stream hold only messages and the plain values they carry: Msg subclasses,
   * primitives, classes of java.lang such as String and the boxed numbers, enums, and arrays of
   * these.
   */
  private static final ObjectInputFilter s_msgFilter= info -> {
    Class c= info.serialClass();
    // Arrays are judged by their innermost component type, e.g. String[][] passes as String.
    while (c != null && c.isArray())
      c= c.getComponentType();
    // A null class means a check on array length, depth or references rather than on a type; these
    // pass.
    if (c == null || c.isPrimitive() || Msg.class.isAssignableFrom(c)
        || c.isEnum() || "java.lang".equals(c.getPackageName()))
      return ObjectInputFilter.Status.ALLOWED;
    return ObjectInputFilter.Status.REJECTED;
  };

  /**
   * Closes the connection between client and server.
   */
  public void close()
  {
    synchronized (s_allHandlers) {
      s_allHandlers.remove(this);
    }
    synchronized (m_reactors) {
      m_reactors.clear();
    }
    try {
      if (m_in != null) {
        m_in.close();
        m_in= null;
      }
      if (m_out != null) {
        m_out.close();
        m_out= null;
      }
    } catch (IOException e) {
    }
  }

  protected void finalize()
  {
    this.close();
  }

  /**
   * Return the global set of all MsgHandlers.
   * @return  The global set of all MsgHandlers.
   */
  public static Set getAllMsgHandlers()
  {
    synchronized (s_allHandlers) {
      return s_allHandlers;
    }
  }


  /**
   * Sends a message to the client (or server) belonging to this
   * MsgHandler.
   *
   * @param m  The message to be sent.
   */
  public void send(Msg m)
  {
    // A message sent on a broken or closed handler is dropped silently.
    if (connectionBroken()
        || m_out == null)
      return;
    // MsgBrokenConnection only goes to local reactors, never over the wire.
    if (m instanceof MsgBrokenConnection)
      return;

    Dbg.println(this, "Send Msg of type " + m.getClass().getName());

    try {
      // one message at a time, so that messages of several threads do not interleave
      synchronized (m_out) {
        // Each message gets a fresh ObjectOutputStream with its own stream header. run() matches
        // this with a fresh ObjectInputStream per message, so both sides must change together.
        ObjectOutputStream oout= new ObjectOutputStream(m_out);
        oout.writeObject(m);
        oout.flush();
      }
    } catch (IOException e) {
      Dbg.println(e);
      handleBrokenConnection();
    }
  }

  /**
   * Broadcasts a message to all clients (or server) belonging to a
   * global registry of MsgHandlers.
   *
   * @param m  The message to be sent.
   */
  public static void broadcast(Msg m)
  {
    synchronized (s_allHandlers) {
      // a copy, since a handler whose send fails leaves the set
      Iterator it= new HashSet(s_allHandlers).iterator();
      while (it.hasNext()) {
        MsgHandler mh= (MsgHandler)it.next();
        if (mh != null)
          mh.send(m);
      }
    }
  }

  /**
   * Registers a Msg reactor with this MsgHandler. The reactor
   * object will be notified whenever the handler
   * receives a message of type msgClass or of a subclass of it.
   * The order in which several registered reactors are notified
   * is not specified.
   *
   * @param msgClass  The class of messages that should be notified.
   * @param r         The reactor to be notified.
   * @param context   user defined context data that will be passed to
   *                  the reactor
   */
  public void registerReactor(Class msgClass, MsgReactor r, Object context)
  {
    _MessageData data= new _MessageData(r, context);
    synchronized (m_reactors) {
      // Keyed by the exact class; subclasses are matched at notify time by walking superclasses.
      HashSet set= (HashSet)m_reactors.get(msgClass);
      if (set == null) {
        set= new HashSet();
      }
      set.add(data);
      m_reactors.put(msgClass, set);
    }
  }

  /**
   * See {@link #registerReactor(Class,MsgReactor,Object)}.
   */
  public void registerReactor(Class msgClass, MsgReactor r)
  {
    registerReactor(msgClass, r, null);
  }

  /**
   * See {@link #registerReactor(Class,MsgReactor,Object)}.
   */
  public void registerReactor(Msg m, MsgReactor r, Object context)
  {
    registerReactor(m.getClass(), r, context);
  }

  /**
   * See {@link #registerReactor(Class,MsgReactor,Object)}.
   */
  public void registerReactor(Msg m, MsgReactor r)
  {
    registerReactor(m.getClass(), r, null);
  }

  /**
   * Unregisters a msg a reactor.
   *
   * @param r   The reactor to be unregistered.
   */
  public void unregisterReactor(MsgReactor r)
  {
    synchronized(m_reactors) {
      Enumeration e= m_reactors.keys();
      while (e.hasMoreElements()) {
        Class cls= (Class)e.nextElement();
        HashSet set= (HashSet)m_reactors.get(cls);
        Iterator it= set.iterator();
        while (it.hasNext()) {
          _MessageData data= (_MessageData)it.next();
          if (r == data.getReactor()) {
            Dbg.println(this, "unregisterReactor "+cls);
            it.remove();
          }
        }
        // Empty sets are removed, so the map holds only classes that have reactors.
        if (set.isEmpty()) {
          m_reactors.remove(cls);
        }
      }
    }
  }

  /**
   * Unregisters all Msg reactors for this msg handler.
   */
  public void unregisterAllReactors()
  {
    synchronized(m_reactors) {
      m_reactors.clear();
    }
  }

  public void run()
  {
    try {
      // Runs until close() clears m_in or a read fails. Any read failure or unknown class counts
      // as a broken connection.
      while (m_in != null) {
        ObjectInputStream oin= new ObjectInputStream(m_in);
        // The filter must be in place before the first readObject.
        oin.setObjectInputFilter(s_msgFilter);
        Msg msg= (Msg)oin.readObject();
        notifyReactors(msg);
      }
    } catch (IOException e) {
      handleBrokenConnection();
    } catch (ClassNotFoundException e) {
      handleBrokenConnection();
    }
  }

  /**
   * Constructs a message handler.
   * @param in  The input stream used for communication with another message handler.
   * @param out  The output stream used for communication with another message handler.
   */
  public MsgHandler(InputStream in, OutputStream out)
  {
    synchronized (s_allHandlers) {
      s_allHandlers.add(this);
    }
    // Marked live only here, so a handler is never live before its streams are set.
    m_connectionBroken= Boolean.FALSE;
    m_out= out;
    m_in= in;
  }

  protected boolean connectionBroken()
  {
    synchronized(m_connectionBroken) {
      return m_connectionBroken;
    }
  }

  private void setConnectionBroken()
  {
    synchronized(m_connectionBroken) {
      m_connectionBroken= Boolean.TRUE;
    }
  }

  /**
   * Notify the registered reactors of a new msg received from the
   * message handler on the other side of the connection.
   * @param msg  The message object.
   */
  private void notifyReactors(Msg msg)
  {
    synchronized(m_reactors) {
      HashSet dataObjects= new HashSet();
      // Walks from the message class up to Object. Interfaces are not visited, so a reactor
      // registered for an interface is never notified.
      for (Class _class= msg.getClass(); _class != null; _class= _class.getSuperclass()) {
        HashSet set= (HashSet)m_reactors.get(_class);
        if (set != null) {
          Iterator it= set.iterator();
          while (it.hasNext()) {
            dataObjects.add(it.next());
          }
        }
      }
      Iterator it= dataObjects.iterator();
      while (it.hasNext()) {
        _MessageData data= (_MessageData)it.next();
        MsgReactor r= data.getReactor();
        // Reactors run on the calling thread while m_reactors is locked; for received messages
        // that is the reader thread.
        r.notify(msg, data.getContext());
      }
    }
  }

  protected void handleBrokenConnection()
  {
    synchronized (s_allHandlers) {
      s_allHandlers.remove(this);
    }
    // Marked broken first, so sends made by reactors during the notice are dropped. Reactors are
    // notified before close(), because close() clears them.
    setConnectionBroken();
    notifyReactors(new MsgBrokenConnection());
    this.close();
  }

  private InputStream m_in= null;
  private OutputStream m_out= null;
  /**
   * Message class to a HashSet of _MessageData.
   */
  private Hashtable m_reactors= new Hashtable();
}
