import java.util.Random;

public final class BoundedRandom extends Random
{


    /**
     * Draws 15-bit values from 0 to 32767 and retries until one falls in [min, max], both ends
     * included. A range outside 0..32767 never ends the loop.
     */
    public final int nextInRange( int min, int max )
    {
        int seed;
        seed = super.next( 15 );
        while( ( seed < min ) || ( seed > max ) )
        {
            seed = super.next( 15 );
        }
        return seed;
    }
}
