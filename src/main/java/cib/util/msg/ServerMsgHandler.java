package cib.util.msg;

import cib.util.Dbg;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.Set;

/**
 * A {@link MsgHandler} for the server side of the client-server
 * that manages all communication with a client.
 *
 * @see     MsgHandler
 */
public class ServerMsgHandler extends MsgHandler
{
  /**
   * Created on the first call; the port passed to later calls is ignored.
   */
  private static ServerSocket s_serverSocket= null;
  private Socket m_clientSocket= null;
  private static int s_clientId= 0;
  private int m_clientId;

  /**
   * This is the Server side factory method for creating and
   * initialize a ServerMsgHandler.
   *
   * @param port  The port on which the server listens for clients.
   * @return  The handler for the accepted client, or null on an I/O error.
   */
  public static synchronized ServerMsgHandler getClientConnection(int port)
  {
    try {
      if (s_serverSocket == null)
        s_serverSocket= new ServerSocket(port);
      // Blocks until a client connects; the method is synchronized, so other callers wait.
      Socket socket= s_serverSocket.accept();
      OutputStream out= socket.getOutputStream();
      InputStream in= socket.getInputStream();
      ServerMsgHandler smh= new ServerMsgHandler(socket, in, out);
      try {
        DataOutputStream dout= new DataOutputStream(out);
        // The id goes out as a raw int before start() and before any object stream, matching the
        // client's readInt.
        dout.writeInt(smh.getClientId());
      } catch (IOException e) {
        // the client is gone: its handler leaves the handler set and the socket is closed
        smh.close();
        throw e;
      }
      smh.start();
      return smh;
    } catch (IOException e) {
      Dbg.println("ServerMsgHandler.getClientConnection(): " + e);
    }
    return null;
  }


  /**
   * Constructs a server-side message handler.
   * @param cs  The socket connected to the client.
   * @param in  The input stream used for communication with a client.
   * @param out  The output stream used for communication with a client.
   */
  private ServerMsgHandler(Socket cs, InputStream in, OutputStream out)
  {
    super(in, out);
    m_clientSocket= cs;
    // Ids start at 1 and grow with each accepted client. Only getClientConnection calls this,
    // under its class lock.
    m_clientId= ++s_clientId;
  }

  /**
   * Closes the connection between client and server.
   * @see MsgHandler
   */
  public void close()
  {
    super.close();
    if (m_clientSocket != null) {
      try {
        m_clientSocket.close();
        m_clientSocket= null;
      } catch (IOException e) {
      }
    }
  }

  /**
   * Returns the ID this server assigned to the client.
   */
  public int getClientId()
  {
    return m_clientId;
  }

  /**
   * Gets the name of the client side of the connection.
   *
   * @return  The name of the client side of the connection.
   */
  public String getClientName()
  {
    InetAddress addr= m_clientSocket.getInetAddress();
    return addr.getHostName();
  }

  public static String[] getAllClientNames()
  {
    Set clients= MsgHandler.getAllMsgHandlers();
    int nClients= clients.size();
    // Names follow the set's iteration order, not client id order. Every registered handler is
    // assumed to be a ServerMsgHandler.
    String[] clientNames= new String[nClients];
    Iterator it= clients.iterator();
    int iClient= 0;
    while (it.hasNext()) {
      ServerMsgHandler smh= (ServerMsgHandler)it.next();
      clientNames[iClient++]= smh.getClientName();
    }
    return clientNames;
  }

}
