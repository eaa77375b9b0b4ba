/*
 * Lists the two directions a port can have.
 */
package jaltalio;

/**
 * Direction of a port.
 */

enum Direction
{
   IN,
   OUT
};
