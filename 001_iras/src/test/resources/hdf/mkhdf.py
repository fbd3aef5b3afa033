# Makes the small HDF4 volumes used by the hdf tests: two files of 2 x 2 x 3 voxels and ../slab.hdf of 2 x 2 x 2,
# seven float datasets each (velocity x y z, magnetic field x y z, density),
# value = 1000 * dataset + 100 * i0 + 10 * i1 + i2 + 3 * file.
import sys
import numpy as np
from pyhdf.SD import SD, SDC
names = ["vx", "vy", "vz", "bx", "by", "bz", "density"]
for f, (name, nz) in enumerate([("a.hdf", 3), ("b.hdf", 3), ("../slab.hdf", 2)]):
    sd = SD(sys.argv[1] + "/" + name, SDC.WRITE | SDC.CREATE | SDC.TRUNC)
    for c, n in enumerate(names):
        v = np.fromfunction(lambda a, b, k: 1000 * c + 100 * a + 10 * b + k + 3 * f, (2, 2, nz)).astype(np.float32)
        ds = sd.create(n, SDC.FLOAT32, v.shape)
        for i, (dn, scale) in enumerate(zip(["y", "x", "z"], [[0, 1], [0, 1], [3 * f + k for k in range(nz)]])):
            d = ds.dim(i)
            d.setname(dn)
            d.setscale(SDC.FLOAT32, scale)
        ds.units = "code"
        ds[:] = v
        ds.endaccess()
    sd.end()
