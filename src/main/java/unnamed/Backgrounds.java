/*
 * Holds the view offsets copied when an instance is created, and a scroll value starting at zero.
 */
package unnamed;

public class Backgrounds {

	public int offsetX = SniperGame.offsetX;

	public int offsetY = SniperGame.offsetY;

	public int scroll = 0;

}
