// Stand-in for the Gensee live-class SDK (com.gensee.routine): one media item played into the room.
package com.gensee.routine;

public class LiveodItem {
}
