/*
 * Runs message handlers over a real local socket and over in-memory streams. Reactors registered
 * for a message class receive each matching message once, together with their context; broadcast
 * reaches every live handler; a handler whose send fails is dropped in the middle of a broadcast;
 * and an unreadable object in the stream ends the connection with a MsgBrokenConnection notice.
 * Inbox turns callbacks into strings on a blocking queue, so the asserts can wait for the reader
 * threads.
 */
package cib.util.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MsgHandlerTest {

	private static class Text extends Msg {
		private static final long serialVersionUID = 0L;
		final String text;
		Text(String text) { this.text = text; }
	}

	/** A message that carries an object of no message type. */
	private static class Parcel extends Msg {
		private static final long serialVersionUID = 0L;
		final Object content = new ArrayList<String>();
	}

	private static class Shout extends Text {
		private static final long serialVersionUID = 0L;
		Shout(String text) { super(text); }
	}

	/** Queues what it gets as "context:text" or "context:class". */
	private static class Inbox implements MsgReactor {
		final BlockingQueue<String> got = new LinkedBlockingQueue<String>();

		public void notify(Msg m, Object context) {
			// Any message that is not a Text is reported by its simple class name, which gives
			// entries such as "all:Msg".
			got.add(context + ":" + (m instanceof Text ? ((Text) m).text : m.getClass().getSimpleName()));
		}

		String next() throws InterruptedException {
			// Waits up to 10 seconds; it returns null if nothing arrives, so a missing message
			// fails the equality check instead of hanging.
			return got.poll(10, TimeUnit.SECONDS);
		}
	}

	@Test(timeout = 60000)
	public void clientAndServerExchangeMessages() throws Exception {
		// Binding port 0 picks a free port; the socket is closed again so the server handler can
		// listen on that port.
		ServerSocket probe = new ServerSocket(0);
		final int port = probe.getLocalPort();
		probe.close();
		ExecutorService pool = Executors.newSingleThreadExecutor();
		// Accepting a connection blocks, so the server side runs on a pool thread while this
		// thread connects.
		Future<ServerMsgHandler> accepted = pool.submit(new Callable<ServerMsgHandler>() {
			public ServerMsgHandler call() { return ServerMsgHandler.getClientConnection(port); }
		});
		ClientMsgHandler client = null;
		// Tries up to 100 times, 100 ms apart, because the server may not be listening yet; a
		// failed attempt returns null.
		for (int i = 0; i < 100 && client == null; i++) {
			client = ClientMsgHandler.getServerConnection("localhost", port);
			if (client == null) Thread.sleep(100);
		}
		assertNotNull(client);
		ServerMsgHandler server = accepted.get(10, TimeUnit.SECONDS);
		pool.shutdown();
		assertEquals(server.getClientId(), client.getClientId());

		Inbox serverTexts = new Inbox();
		Inbox serverAll = new Inbox();
		Inbox clientTexts = new Inbox();
		server.registerReactor(Text.class, serverTexts, "texts");
		// serverAll is registered for Msg three ways: through an instance, through the class, and
		// through the Text subclass.
		server.registerReactor(new Msg(), serverAll, "all");
		// the same reactor and context again, for the class and a subclass: still one call a message
		server.registerReactor(Msg.class, serverAll, "all");
		server.registerReactor(Text.class, serverAll, "all");
		client.registerReactor(Text.class, clientTexts, "client");

		// a Shout reaches the reactors of its superclasses
		client.send(new Shout("hello"));
		assertEquals("texts:hello", serverTexts.next());
		assertEquals("all:hello", serverAll.next());
		server.send(new Text("welcome"));
		assertEquals("client:welcome", clientTexts.next());

		// Both ends live in this JVM, so broadcast sends through the client's handler and the
		// server's handler, and each side receives the message.
		MsgHandler.broadcast(new Text("everyone"));
		assertEquals("client:everyone", clientTexts.next());
		assertEquals("texts:everyone", serverTexts.next());
		assertEquals("all:everyone", serverAll.next());

		// After unregistering, serverTexts gets nothing more, while serverAll still gets both the
		// Text and the plain Msg.
		server.unregisterReactor(serverTexts);
		client.send(new Text("ignored"));
		client.send(new Msg());
		assertEquals("all:ignored", serverAll.next());
		assertEquals("all:Msg", serverAll.next());
		assertTrue(serverTexts.got.isEmpty());

		// Closing the client ends the server's read, and the Msg reactors are told with a
		// MsgBrokenConnection.
		client.close();
		assertEquals("all:MsgBrokenConnection", serverAll.next());
	}

	/**
	 * Returns the last handler in the global set's iteration order; the loop holds the set's lock
	 * because reader threads may change the set.
	 */
	private static Object lastHandler() {
		Set all = MsgHandler.getAllMsgHandlers();
		synchronized (all) {
			Object last = null;
			for (Object h : all) last = h;
			return last;
		}
	}

	@Test(timeout = 60000)
	public void failedHandlerLeavesBroadcastAndForeignObjectsAreRefused() throws Exception {
		// a handler whose send fails leaves the set in the middle of a broadcast; the others get it
		MsgHandler broken = new MsgHandler(null, new OutputStream() {
			public void write(int b) throws IOException { throw new IOException("gone"); }
		});
		List<MsgHandler> others = new ArrayList<MsgHandler>();
		List<ByteArrayOutputStream> outs = new ArrayList<ByteArrayOutputStream>();
		// Keeps adding handlers until broken is not last in iteration order, so at least one
		// handler comes after it and the broadcast is shown to carry on past the failure.
		while (others.isEmpty() || lastHandler() == broken) {
			outs.add(new ByteArrayOutputStream());
			others.add(new MsgHandler(null, outs.get(outs.size() - 1)));
		}
		MsgHandler.broadcast(new Text("all"));
		assertFalse(MsgHandler.getAllMsgHandlers().contains(broken));
		for (ByteArrayOutputStream out : outs) assertTrue(out.size() > 0);
		for (MsgHandler h : others) h.close();

		// an object of no message type in the stream breaks the connection instead of being read
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Parcel is a Msg, but it holds an ArrayList; per the asserts the reader delivers no
		// Parcel, only the broken-connection notice.
		new ObjectOutputStream(bytes).writeObject(new Parcel());
		MsgHandler reader = new MsgHandler(new ByteArrayInputStream(bytes.toByteArray()), new ByteArrayOutputStream());
		Inbox inbox = new Inbox();
		reader.registerReactor(Msg.class, inbox, "in");
		// run is called on this thread and has returned by the time the assert runs, so the notice
		// is already queued and next does not wait.
		reader.run();
		assertEquals("in:MsgBrokenConnection", inbox.next());
		assertTrue(inbox.got.isEmpty());
	}
}
