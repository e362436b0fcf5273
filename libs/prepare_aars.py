#!/usr/bin/env python3
"""Unzips the AARs that maven-dependency-plugin copied into <target>/aar: their classes (classes.jar
and libs/*.jar) go into <target>/classes, so that this module's jar holds them all; their res go
into <target>/aar-res/<name>/res, rewritten so that Debian's aapt (v1) accepts them; the packages
of those with resources are listed, one per line, in <target>/aar-res/packages.txt."""
import glob, io, os, re, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, "classes")
res_root = os.path.join(target, "aar-res")
shutil.rmtree(res_root, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(res_root)

def merge_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.upper().startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                continue
            path = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(entry))

def rewrite(path, text):
    if "/values" in path:
        text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
        text = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
    if "/layout" in path:
        text = text.replace('"@id/', '"@+id/')
    return text

packages = []
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or entry.startswith("libs/") and entry.endswith(".jar"):
                merge_jar(z.read(entry))
        res = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
        if not res:
            continue
        for entry in res:
            path = os.path.join(res_root, name, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            data = z.read(entry)
            if entry.endswith(".xml"):
                data = rewrite(entry, data.decode("utf-8")).encode("utf-8")
            with open(path, "wb") as out:
                out.write(data)
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

with open(os.path.join(res_root, "packages.txt"), "w") as out:
    out.write("\n".join(sorted(set(packages))) + "\n")
