/*
 * Mirrors a 16-element float matrix as sixteen public fields, i0 to i15, so that single entries
 * can be read or set by name. toArray converts back to an array in the same index order, so a
 * round trip through the constructor and toArray keeps the layout.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Transform;

public class MatrixArray {
    public float    i0,
                    i1,
                    i2,
                    i3,
                    i4,
                    i5,
                    i6,
                    i7,
                    i8,
                    i9,
                    i10,
                    i11,
                    i12,
                    i13,
                    i14,
                    i15;

    /**
     * Copies indices 0 to 15 one to one. The array must be non-null with at least 16 entries, and
     * any entries past index 15 are ignored.
     */
    public MatrixArray(float[] localMatrix) {
        this.i0 = localMatrix[0];
        this.i1 = localMatrix[1];
        this.i2 = localMatrix[2];
        this.i3 = localMatrix[3];
        this.i4 = localMatrix[4];
        this.i5 = localMatrix[5];
        this.i6 = localMatrix[6];
        this.i7 = localMatrix[7];
        this.i8 = localMatrix[8];
        this.i9 = localMatrix[9];
        this.i10 = localMatrix[10];
        this.i11 = localMatrix[11];
        this.i12 = localMatrix[12];
        this.i13 = localMatrix[13];
        this.i14 = localMatrix[14];
        this.i15 = localMatrix[15];
    }

    public float[] toArray() {
        float[] array = new float[] {
                this.i0 ,
                this.i1,
                this.i2,
                this.i3 ,
                this.i4,
                this.i5,
                this.i6 ,
                this.i7,
                this.i8,
                this.i9,
                this.i10,
                this.i11 ,
                this.i12,
                this.i13,
                this.i14 ,
                this.i15
        };
        return array;
    }
}
