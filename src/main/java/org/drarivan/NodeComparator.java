/*
 * Orders tree nodes by their toString text, ignoring case, so "apple" comes before "Banana"; an
 * argument that is not a node fails the cast.
 */
package org.drarivan;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

final class NodeComparator implements Comparator {
	public final int compare(Object object1, Object object2) {
		DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) object1;
		DefaultMutableTreeNode node2 = (DefaultMutableTreeNode) object2;
		String s1 = node1.toString();
		String s2 = node2.toString();
		return s1.compareToIgnoreCase(s2);
	}
}
