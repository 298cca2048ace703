#!/usr/bin/env bash
# Called by maven-antrun-plugin at generate-sources:
#   android-resources.sh <basedir> <builddir> <framework-res.apk>
# Inputs : <builddir>/aar-main.txt, <builddir>/aar-test.txt  (':'-separated .aar paths, from dependency:build-classpath)
# Outputs: <builddir>/classes       <- classes.jar (+ libs/*.jar) of every main AAR
#          <builddir>/test-classes  <- classes.jar of every test-only AAR (androidx.test:monitor, ...)
#          <builddir>/generated-sources/r/**/R.java  (app package + every AAR package that has resources)
#          <builddir>/resources.ap_  (compiled resources + binary manifest + assets, read by Robolectric)
set -euo pipefail
base=$1 out=$2 fw=$3
command -v aapt >/dev/null || { echo "aapt not found: run scripts/install-deps.sh" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: run scripts/install-deps.sh" >&2; exit 1; }

res_args=() pkgs=()
unpack() { # <list-file> <classes-dir> <collect-resources:0|1>
  local list=$1 classes=$2 collect=$3 aar d pkg jar
  mkdir -p "$classes"
  [ -s "$list" ] || return 0
  IFS=: read -r -a aars < "$list" || true  # the file has no trailing newline
  for aar in "${aars[@]}"; do
    d="$out/aar/$(awk -F/ '{print $(NF-3)"."$(NF-2)"-"$(NF-1)}' <<<"$aar")"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
      # aapt2-only syntax that aapt v1 rejects: <id name=".."/> and format= on a re-declared android: attr
      [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt v1 rejects a forward @id/x (x declared later with @+id/x); @+id/x is accepted everywhere
      [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      touch "$d/.done"
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$classes" && jar xf "$jar" && rm -f META-INF/MANIFEST.MF)
    done
    if [ "$collect" = 1 ]; then
      pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then res_args+=(-S "$d/res"); fi
      if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
    fi
  done
}
unpack "$out/aar-main.txt" "$out/classes" 1
unpack "$out/aar-test.txt" "$out/test-classes" 0

# R of packages whose code names a merged R of its own: the app's erp module, AVLoadingIndicatorView and
# leo618 zip (libraries that no registry serves; the code only reads app resources through their R)
pkgs+=(com.teldevia.serve.erp com.wang.avi com.leo618.zip)

gen="$out/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen/com/teldevia/serve"
# BuildConfig, as the Android Gradle plugin writes it for a debug build
printf 'package com.teldevia.serve;\n\npublic final class BuildConfig {\n  public static final boolean DEBUG = true;\n}\n' \
  > "$gen/com/teldevia/serve/BuildConfig.java"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
# app res first: with several -S the leftmost wins, libraries are overlays
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" -F "$out/resources.ap_" "${extra[@]}"
echo "aapt: $(( ${#res_args[@]} / 2 )) library res dirs, R for ${#pkgs[@]} library packages"
