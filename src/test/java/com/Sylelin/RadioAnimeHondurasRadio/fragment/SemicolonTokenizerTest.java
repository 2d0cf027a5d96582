/*
 * Checks that the tokenizer splits on the character given to its constructor, here a space, and
 * appends that character when it terminates a token.
 */
package com.Sylelin.RadioAnimeHondurasRadio.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SemicolonTokenizerTest {

	@Test
	public void tokensEndAtTheGivenCharacter() {
		SemicolonTokenizer tokenizer = new SemicolonTokenizer(' ');
		String text = "anime pop rock";
		// In "anime pop rock" the spaces sit at 5 and 9: cursor 3 lies in "anime" (0 to 5), cursor
		// 8 in "pop" (6 to 9), and the last token runs from 10 to the text length, 14.
		assertEquals(0, tokenizer.findTokenStart(text, 3));
		assertEquals(5, tokenizer.findTokenEnd(text, 3));
		assertEquals(6, tokenizer.findTokenStart(text, 8));
		assertEquals(9, tokenizer.findTokenEnd(text, 8));
		assertEquals(10, tokenizer.findTokenStart(text, 14));
		assertEquals(14, tokenizer.findTokenEnd(text, 12));
		assertEquals("rock ", tokenizer.terminateToken("rock").toString());
		// A token that already ends with the separator is returned without a second one.
		assertEquals("rock ", tokenizer.terminateToken("rock ").toString());
	}
}
