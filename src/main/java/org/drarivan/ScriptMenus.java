package org.drarivan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The menu builder.
 */
public class ScriptMenus {

	/**
	 * The owner.
	 */
	private ScriptEditor owner;

	/**
	 * Constructor.
	 * @param owner the owner
	 */
	public ScriptMenus(ScriptEditor owner) {
		this.owner = owner;
	}

	/**
	 * Build the file menu.
	 * @return the menu
	 */
	public final ActionMenu fileMenu() {

		// the file menu
		ActionMenu menu = new ActionMenu("File");

		// save
		menu.addAction(new SaveAction(owner.getEditor()));

		// save as
		menu.addAction(new SaveAsAction(owner.getEditor()));

		// seperator
		menu.addSeparator();

		return menu;
	}

	/**
	 * Build the edit menu.
	 * @return the menu
	 */
	public final ActionMenu editMenu() {

		// edit menu
		ActionMenu menu = new ActionMenu("Edit");

		// undo
		menu.addAction(new UndoAction(owner.getEditor()));

		// redo
		menu.addAction(new RedoAction(owner.getEditor()));

		// seperator
		menu.addSeparator();

		// cut
		menu.addAction(new CutAction(owner.getEditor()));

		// copy
		menu.addAction(new CopyAction(owner.getEditor()));

		// paste
		menu.addAction(new PasteAction(owner.getEditor()));

		// seperator
		menu.addSeparator();

		// select all
		menu.addAction(new SelectAllAction(owner.getEditor()));

		return menu;
	}

	/**
	 * Do nothing constructor.
	 */
	public ScriptMenus() {
	}

	/**
	 * Split a string.
	 */
   public static String[] splitString(String s, char delim) {

	   // One more piece than there are delimiters.
	   int  m =  1;

	   for (int i = 0;  i < s.length();  i++) {
		   if (delim == s.charAt(i)) m++;
	   }

	   String[] result = new String[m];

	   m = 0;

	   for (int i = 0, j = 0; i < s.length(); i++) {

		   if (delim == s.charAt(i)) {

			   // The first piece starts at index 0, and later ones start just after the previous
			   // delimiter. For example, "a, ,b" split on ',' gives "a", null, "b".
			   result[m] = s.substring(m == 0 ? j : j + 1, i);
			   // Blank pieces become null. Non-blank pieces keep their surrounding spaces, so " a
			   // ,b" gives " a " and "b".
			   result[m] = result[m].trim().equals("") ? null : result[m];

			   m++;
		       j = i;

		       // When the last slot is reached, the rest of the string after this delimiter
		       // becomes the final piece. A trailing delimiter gives null.
		       if (result.length - 1 == m) {
		    	   result[result.length - 1] = s.substring(i + 1, s.length());
		    	   result[result.length - 1] = result[result.length - 1].trim().equals("") ? null : result[result.length - 1];
		       }

		   }
	   }

	   if (result.length == 1) {
		   // Without any delimiter the input is returned unchanged, even if it is blank.
		   result[0] = s;
	   }

	   return result;
   }

   /**
	 * Read all lines.
	 * @param input a stream
	 * @return a string
	 * @throws IOException
	 */
	public static String readAll(InputStream input) throws IOException {

		LineNumberReader isr = new LineNumberReader(new InputStreamReader(input));
		StringBuffer sb = new StringBuffer();

		String s = null;

		// Every line, including the last, gets "\n", so "\r\n" endings become "\n".
		while ((s = isr.readLine()) != null)
		{
	        sb.append(s);
	        sb.append("\n");
		}

		// Closing the reader also closes the given stream.
		isr.close();

		return sb.toString();
	}

	/**
	 * Read string lines from input.
	 * @param input String lines.
	 * @return a list of strings
	 * @throws IOException
	 */
	public static List readLines(InputStream input) throws IOException {

		// Lines are stored without terminators. The stream is read in the platform default charset
		// and closed at the end.
		List l = new ArrayList();

		InputStreamReader isr = new InputStreamReader(input);

		BufferedReader br = new BufferedReader(isr);

		String s = null;

		while ((s = br.readLine()) != null)
		{
			l.add(s);
		}

		br.close();

		return l;
	}
}
