package ch.galrorex.presentation;

/**
 * Object already supplies toString, so this adds no enforced requirement.
 */
public interface WavTreeViewItem {
	public String toString();
}
