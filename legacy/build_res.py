#!/usr/bin/env python3
"""The resource step of the legacy module, run by Maven before compiling.

It runs Debian's aapt (v1) over the legacy manifest, res and assets and the res of the legacy
AARs (legacy/libs): aapt writes com.melvivik.galrator.android.common.R, ...activity.search.R and
the AARs' R into <target>/generated-sources/aapt, and the resource package that Robolectric reads
into <target>/resources.ap_.

usage: build_res.py <module dir> <target dir> <legacy libs target dir> <framework-res.apk>
"""
import glob, os, shutil, subprocess, sys

module, target, libs, framework = sys.argv[1:5]
src = os.path.join(module, "src", "main")
gen = os.path.join(target, "generated-sources", "aapt")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
aar_res = os.path.join(libs, "aar-res")
packages = open(os.path.join(aar_res, "packages.txt")).read().split()
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(src, "AndroidManifest.xml"), "-S", os.path.join(src, "res")]
for res in sorted(glob.glob(os.path.join(aar_res, "*", "res"))):
    command += ["-S", res]
command += ["-A", os.path.join(src, "assets"), "-I", framework,
            "-F", os.path.join(target, "resources.ap_"),
            "--custom-package", "com.melvivik.galrator.android.common",
            "--extra-packages", ":".join(["com.melvivik.galrator.android.activity.search"] + packages)]
subprocess.run(command, check=True)
