// Stand-in for the Gensee live-class SDK (com.gensee.entity): live session information.
package com.gensee.entity;

public class LiveInfo {
}
