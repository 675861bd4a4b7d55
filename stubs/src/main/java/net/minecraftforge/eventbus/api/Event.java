// Stand-in for Forge's Event: the base of events posted to mods.
package net.minecraftforge.eventbus.api;

public class Event {
}
