// Stand-in for the game engine's runtime proxy interface (engine-to-host callbacks). The stand-in
// engine calls none, so it declares no members.
package eldetia.game.IMarket;

public interface IPluginRuntimeProxy {
}
