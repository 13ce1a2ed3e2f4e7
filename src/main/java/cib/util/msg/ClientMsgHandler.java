package cib.util.msg;

import cib.util.Dbg;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * A {@link MsgHandler} for the client side of the client-server
 * that manages all communication with the server.
 *
 * @see     MsgHandler
 */
public class ClientMsgHandler extends MsgHandler
{
  /**
   * At most one client handler at a time: the synchronized factory takes the slot and close()
   * frees it.
   */
  private static int s_nHandlers= 0;
  private int m_clientId;

  /**
   * Creates a new instance of the client side MsgHandler.
   *
   * @param serverHostName  The host name of the server.
   * @param port            The port of the server.
   * @return  The connected handler, or null if a handler already exists or the connection failed.
   */
  public static synchronized ClientMsgHandler getServerConnection(String serverHostName, int port)
  {
    if (s_nHandlers != 0) {
      return null;
    }
    // The slot is taken before connecting and released again on every failure path below.
    s_nHandlers++;

    try {
      InetAddress ipAddress= InetAddress.getByName(serverHostName);
      System.out.println("ClientMsgHandler: Try to connect to server at ipAddress "
          + ipAddress + " and port " + port + " ...");
      s_socket=new Socket(ipAddress, port);
      System.out.println("ClientMsgHandler: ... Connection to server established"+s_socket);
      InputStream in= s_socket.getInputStream();
      OutputStream out= s_socket.getOutputStream();
      ClientMsgHandler cmh= new ClientMsgHandler(in, out);
      try {
        DataInputStream din= new DataInputStream(in);
        // The server sends the id as a raw 4-byte int before any message object. It must be read
        // before start(), or the reader thread would parse those bytes as an object stream.
        int id= din.readInt();
        cmh.setClientId(id);
      } catch (IOException e) {
        // no id came: the handler leaves the handler set and the socket is closed
        cmh.close();
        throw e;
      }
      cmh.start();
      return cmh;
    } catch (UnknownHostException e) {
      Dbg.println("ServerMsgHandler.getServerConnection(): " + e);
    } catch (IOException e) {
        Dbg.println("ServerMsgHandler.getServerConnection(): " + e);
    }
    // no handler was created, so a later attempt must be allowed
    s_nHandlers= 0;
    return null;
  }

  /**
   * Constructs a client-side message handler.
   * @param in  The input stream used for communication with a server.
   * @param out  The output stream used for communication with a server.
   */
  private ClientMsgHandler(InputStream in, OutputStream out)
  {
    super(in, out);
    m_clientId= 0;
  }

  /**
   * Closes the connection between client and server.
   * @see MsgHandler
   */
  public void close()
  {
    super.close();
    if (s_socket != null) {
      try {
        s_socket.close();
        s_socket= null;
      } catch (IOException e) {
      }
    }
    // Frees the slot so getServerConnection can connect again.
    s_nHandlers= 0;
  }

  /**
   * Returns the ID the server assigned to this client.
   */
  public int getClientId()
  {
    return m_clientId;
  }

  /**
   * Set the ID of a client.
   * @param id  A number used to identify a client.
   */
  private void setClientId(int id)
  {
    m_clientId= id;
  }

  /**
   * Gets the name of the client side of the connection.
   *
   * @return  The name of the client side of the connection.
   */
  public String getClientName()
  {
    // Only valid while connected; close() sets the socket to null.
    InetAddress addr= s_socket.getLocalAddress();
    return addr.getHostName();
  }

  /**
   * Shared by all instances; with at most one handler it is that handler's socket.
   */
  private static Socket s_socket= null;

}
