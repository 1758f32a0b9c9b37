/*
 * Redraws 15-bit values from Random, 0 to 32767, until one lies within min and max inclusive.
 */
import java.util.Random;

public final class BoundedRandom extends Random
{


    public final int nextInRange( int min, int max )
    {
        int value;
        value = super.next( 15 );
        while( ( value < min ) || ( value > max ) )
        {
            value = super.next( 15 );
        }
        return value;
    }
}
