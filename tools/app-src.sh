#!/usr/bin/env bash
# Copies src/main/java into <build.dir>/app-src for the compilers, less the files that
# tools/out-of-build.txt names (one path under src/main/java a line; '#' starts a comment).
set -euo pipefail
BUILD_DIR=$1
cd "$(dirname "$0")/.."
OUT=$BUILD_DIR/app-src
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r src/main/java/. "$OUT/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' tools/out-of-build.txt | while IFS= read -r f; do
  [ -n "$f" ] || continue
  rm -rf "$OUT/$f"
done
echo "app-src.sh: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files in the build"
