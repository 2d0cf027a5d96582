/*
 * Tests PlaylistParser and PlaylistParserASX against the local server on port 18742 and against
 * servers opened inside the tests. Each parse yields a type constant and a list of stream URLs. A
 * playlist is expanded into its entries, while a direct stream or a failed fetch gives back the
 * requested URL with kVALIDVALUE.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Against the station stand-in that the README's test command serves on localhost:18742. */
public class PlaylistParserTest {
	private static final String STAND_IN = "http://localhost:18742/";
	private static final String STREAM = STAND_IN + "stream.wav";

	/**
	 * A new parser per URL keeps lists from earlier parses out of the result.
	 */
	private static PlaylistParser parse(String url) {
		PlaylistParser parser = new PlaylistParser();
		parser.parsePlaylist(url);
		return parser;
	}

	/**
	 * The URL is passed as the assert message, so a failure names the playlist that broke.
	 */
	private static void assertParsed(String url, int type, List<String> streams) {
		PlaylistParser parser = parse(url);
		assertEquals(url, type, parser.getPlaylistType());
		assertEquals(url, streams, parser.getStreamingArrayList());
	}

	@Test
	public void eachPlaylistKindGivesItsStreamUrls() {
		// The .pls holds two entries, the second being the mirror form of the same stream, and
		// their order is kept.
		assertParsed(STAND_IN + "sakura.pls", PlaylistParser.kPLAYLISTVALUE, Arrays.asList(STREAM, STREAM + "?mirror=2"));
		assertParsed(STAND_IN + "otaku.m3u", PlaylistParser.kEXTM3UVALUE, Arrays.asList(STREAM));
		assertParsed(STAND_IN + "plaza.asx", PlaylistParser.kASXVALUE, Arrays.asList(STREAM));
		assertParsed(STAND_IN + "valle.ini", PlaylistParser.kINIVALUE, Arrays.asList(STREAM));
	}

	@Test
	public void aDirectStreamOrAnUnreachableServerGivesTheUrlItself() throws Exception {
		assertParsed(STREAM, PlaylistParser.kVALIDVALUE, Arrays.asList(STREAM));
		int port;
		// Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
		// so the fetch is refused.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String nowhere = "http://localhost:" + port + "/live.pls";
		assertParsed(nowhere, PlaylistParser.kVALIDVALUE, Arrays.asList(nowhere));
	}

	/**
	 * The handler sends about 100 MB (100000 frames of 1024 bytes) with no declared length. The 20
	 * s timeout fails the test if the parser reads the body to its end rather than stopping early.
	 */
	@Test(timeout = 20000)
	public void aStreamThatNeverEndsIsNotReadToItsEnd() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Write errors after the client disconnects are swallowed so that the handler just ends.
		server.createContext("/live", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			byte[] frame = new byte[1024];
			frame[0] = (byte) 0xFF;
			try (OutputStream out = exchange.getResponseBody()) {
				for (int i = 0; i < 100000; i++) {
					out.write(frame);
				}
			} catch (Exception listenerLeft) {
			}
		});
		server.start();
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/live";
			assertParsed(url, PlaylistParser.kVALIDVALUE, Arrays.asList(url));
		} finally {
			// stop(0) closes the server at once, even while the handler is still writing.
			server.stop(0);
		}
	}

	@Test
	public void anAsxGivesTheHrefOfEachEntryInOrder() {
		// Calls readXML directly on text: it should give one href per ENTRY in document order, for
		// any scheme, with TITLE elements ignored.
		String asx = "<ASX version=\"3.0\"><TITLE>Two</TITLE>"
				+ "<ENTRY><REF HREF=\"http://a.example/one\"/></ENTRY>"
				+ "<ENTRY><TITLE>Second</TITLE><REF HREF=\"mms://b.example/two\"/></ENTRY></ASX>";
		assertEquals(Arrays.asList("http://a.example/one", "mms://b.example/two"), PlaylistParserASX.readXML(asx));
	}
}
