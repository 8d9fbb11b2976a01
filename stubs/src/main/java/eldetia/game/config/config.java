// Stand-in for the game engine's configuration: the engine's network check is off.
package eldetia.game.config;

public class config {
    private static final config instance = new config();
    public boolean m_bCheckNetwork = false;

    public static config GetInstance() {
        return instance;
    }
}
