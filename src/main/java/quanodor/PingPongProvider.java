/*
 * Lets an object expose the PingPongBuffers its render passes share.
 */
package quanodor;

/** 暴露 PingPongBuffers。 */
public interface PingPongProvider {
     PingPongBuffers getPingPong();
}
