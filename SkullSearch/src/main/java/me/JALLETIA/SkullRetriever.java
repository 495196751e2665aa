package me.JALLETIA;

/**
 * The API that SkullSearch hands other plugins through getAPI.
 */
public class SkullRetriever {
}
