package com.beltadex.newroad.actors.interfaces;

public interface IDamageable {
    /**
     * Takes the incoming damage amount and returns a float result.
     */
    float getDemage(float demage);

}
