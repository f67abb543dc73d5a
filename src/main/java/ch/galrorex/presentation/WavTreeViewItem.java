package ch.galrorex.presentation;

/**
 * An entry of the wave list's tree: a wave, or a tag when the list is grouped by tag. The tree
 * shows its toString.
 */
public interface WavTreeViewItem {
	public String toString();
}
