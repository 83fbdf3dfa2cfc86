/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx;

/** Named as a field type only. */
public class InputMultiplexer {
}
