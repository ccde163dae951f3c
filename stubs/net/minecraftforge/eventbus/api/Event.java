// Stand-in for Forge 47's Event (not the game's code).
package net.minecraftforge.eventbus.api;

public class Event {
}
