/*
 * An empty controller that adds nothing to what it inherits.
 */
package ch.galrorex.presentation;

public class WaveTree extends Controller {

}
