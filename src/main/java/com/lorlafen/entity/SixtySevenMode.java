/*
 * Closed set of behaviours a spawned 67 entity can be configured with.
 */
package com.lorlafen.entity;

public enum SixtySevenMode {
    OBSERVE,
    CHASE,
    ATTACK,
    FLASH,
    JUMPSCARE,
    GIANT,
    WALK_AWAY
}
