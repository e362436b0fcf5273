#!/usr/bin/env python3
"""The resource step of the app module, run by Maven before compiling.

It pins the ids of the first commit's R.java files (common, webservices, powerdata, powerui) with a
public.xml written from those files and the resources that exist, then runs Debian's aapt (v1) over
the manifest, the app's res and the AARs' res. aapt writes com.galrator.portal.R and the AAR
packages' R into <target>/generated-sources/aapt, and the resource package that Robolectric reads
into <target>/resources.ap_.

usage: build_res.py <module dir> <target dir> <libs target dir> <framework-res.apk>
"""
import glob, os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import swap_types

module, target, libs, framework = sys.argv[1:5]
src = os.path.join(module, "src", "main")
pinned_r = [os.path.join(src, "java", "com", "galrator", p, "R.java")
            for p in ("common", "webservices", "powerdata", "powerui")]

def pinned_ids():
    """(type, name) -> id, from the first commit's R.java files."""
    ids = {}
    for path in pinned_r:
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"class (\w+)", line)
            if m and m.group(1) != "R":
                kind = m.group(1)
            m = re.search(r"static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
            if m and kind != "styleable":
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids

def defined(res):
    """(type, name) of every resource that the res folder defines."""
    names = set()
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        for path in glob.glob(os.path.join(res, folder, "*")):
            if kind != "values":
                names.add((kind, os.path.basename(path).split(".")[0]))
                continue
            for node in ET.parse(path).getroot():
                name = node.get("name")
                tag = node.tag
                if tag == "declare-styleable":
                    names.update(("attr", a.get("name")) for a in node if a.get("format") or len(a))
                    continue
                if tag == "item":
                    tag = node.get("type")
                elif tag in ("string-array", "integer-array"):
                    tag = "array"
                if name and tag:
                    names.add((tag, name.replace(".", "_")))
    return names

merged = os.path.join(target, "merged-res")
shutil.rmtree(merged, ignore_errors=True)
shutil.copytree(os.path.join(src, "res"), merged)
ids = pinned_ids()
have = defined(merged)
with open(os.path.join(merged, "values", "pinned_ids.xml"), "w") as out:
    out.write("<resources>\n")
    for kind, name in sorted(ids):
        if kind == "id" and (kind, name) not in have:
            out.write(f'    <item type="id" name="{name}"/>\n')
            have.add((kind, name))
    out.write("</resources>\n")
style_names = {}
for folder in glob.glob(os.path.join(merged, "values*")):
    for path in glob.glob(os.path.join(folder, "*.xml")):
        for node in ET.parse(path).getroot().iter("style"):
            style_names[node.get("name").replace(".", "_")] = node.get("name")
# aapt v1 stops ("First type is not attr!") unless attr is the package's type 1, while the pinned
# R.java files put attr at another type id (0x7f04). So public.xml pins attr at type 1 and what
# R.java has at type 1 at attr's id; after aapt the two type ids are swapped back in the resource
# package and in the generated R files (swap_types.py).
attr_types = {value >> 16 & 0xff for (kind, name), value in ids.items() if kind == "attr"}
swap = (1, attr_types.pop()) if len(attr_types) == 1 and attr_types != {1} else None
with open(os.path.join(merged, "values", "public.xml"), "w") as out:
    out.write("<resources>\n")
    for (kind, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
        if (kind, name) in have:
            name = style_names.get(name, name) if kind == "style" else name
            value = swap_types.swapped(value, swap) if swap else value
            out.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
    out.write("</resources>\n")

gen = os.path.join(target, "generated-sources", "aapt")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
aar_res = os.path.join(libs, "aar-res")
packages = open(os.path.join(aar_res, "packages.txt")).read().split()
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(src, "AndroidManifest.xml"), "-S", merged]
for res in sorted(glob.glob(os.path.join(aar_res, "*", "res"))):
    command += ["-S", res]
if os.path.isdir(os.path.join(src, "assets")):
    command += ["-A", os.path.join(src, "assets"), "-0", "tflite"]  # models are mapped, not read
command += ["-I", framework, "-F", os.path.join(target, "resources.ap_"),
            "--extra-packages", ":".join(packages)]
subprocess.run(command, check=True)
if swap:
    swap_types.swap_package(os.path.join(target, "resources.ap_"), swap)
    swap_types.swap_r_files(gen, swap)
