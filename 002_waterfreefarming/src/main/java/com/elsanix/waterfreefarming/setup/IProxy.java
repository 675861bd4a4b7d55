/*
 * Interface requiring an init step plus getters for a client world and player.
 */
package com.elsanix.waterfreefarming.setup;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

public interface IProxy {

    void init();

    World getClientWorld();

    PlayerEntity getClientPlayer();
}
